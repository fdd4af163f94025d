package cn.briroza.kfc.model;

import java.io.Serializable;

/**
 * A located point and the address found for it.
 */
public class MAddress implements Serializable {
    private static final long serialVersionUID = 1L;

    public double latitude;
    public double longitude;
    public String address;

    public boolean isEmpty() {
        return address == null || address.length() == 0;
    }
}
