/*
 * A headed section of a component list that holds ComponentItem rows. It is Serializable, so the
 * rows it stores must be serializable too.
 */
package com.dorrator.hospitalsnepal.DatabaseConnectors.GenericComponentListTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Component implements ComponentType, Serializable {
    private String heading;
    private List<ComponentItem> subelements;

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setSubelements(List<ComponentItem> subelements) {
        this.subelements = subelements;
    }

    @Override
    public String getHeading() {
        return heading;
    }

    @Override
    public List<ComponentItemType> getSubElements() {
        // Copies into a new list because List<ComponentItem> is not assignable to
        // List<ComponentItemType>. setSubelements must be called first, since a null list makes
        // the loop throw.
        List<ComponentItemType> list = new ArrayList<>();
        for(ComponentItemType ci : subelements)
            list.add(ci);
        return list;
    }
}
