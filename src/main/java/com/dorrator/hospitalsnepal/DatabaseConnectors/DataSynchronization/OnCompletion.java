/*
 * Single-method callback that the loaders invoke once with their success flag.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization;

public interface OnCompletion {
    void onComplete(Boolean success);
}
