/*
 * Empty marker interface implemented by the doctor and hospital list adapters.
 */
package com.dorrator.hospitalsnepal.adapters;

/**
 * Declares no methods, so filter cannot be called through this type.
 */
public interface RealmObjectListAdapter {
}
