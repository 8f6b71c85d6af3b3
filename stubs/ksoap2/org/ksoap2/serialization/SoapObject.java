// A small stand-in for the ksoap2 library, written for this project, with only the members the
// app calls (webservice/callWebService.java) and the few the other stand-in classes need.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** A request: an operation name in a namespace and its parameters, in the order added. */
public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public int getPropertyCount() {
        return names.size();
    }

    public String getPropertyName(int index) {
        return names.get(index);
    }

    public Object getProperty(int index) {
        return values.get(index);
    }
}
