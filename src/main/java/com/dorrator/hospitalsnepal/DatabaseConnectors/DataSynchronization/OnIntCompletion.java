/*
 * Package-private callback that hands back one int through onCompletion.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization;

interface OnIntCompletion {
    void onCompletion(int val);
}
