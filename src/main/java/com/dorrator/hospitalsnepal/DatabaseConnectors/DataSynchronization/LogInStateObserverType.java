/*
 * Callback contract for objects told of a login through onLogin.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization;

public interface LogInStateObserverType {
  public  void onLogin(String localStorage);
}
