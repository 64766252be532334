/*
 * Groups Apartment entries under one typename. The constructor starts an empty ArrayList, so
 * getApartments returns a list callers can add to rather than null, until setApartments replaces
 * it.
 */
package com.orange.anhuipeople.bean.house;

import com.orange.anhuipeople.entity.Apartment;

import java.util.ArrayList;
import java.util.List;

public class ClassAhrApartment {
    private String typename;
    private List<Apartment> apartments;
    public ClassAhrApartment(String typename) {
        this.typename=typename;
        apartments= new ArrayList<>();
    }

    public List<Apartment> getApartments() {
        return apartments;
    }

    public String getTypename() {
        return typename;
    }

    public void setApartments(List<Apartment> apartments) {
        this.apartments = apartments;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
