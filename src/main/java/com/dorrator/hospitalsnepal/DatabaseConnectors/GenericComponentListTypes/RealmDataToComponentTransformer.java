/*
 * Class that declares no fields or methods.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes;

public class RealmDataToComponentTransformer {
}
