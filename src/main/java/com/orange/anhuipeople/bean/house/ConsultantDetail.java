/*
 * Bundles a list of Consultant objects, a Newhome record and a phone String. All three fields
 * carry @Expose, so a Gson instance using annotation-only exclusion keeps each one. Nested
 * Consultant objects still show only their own exposed fields, and the setters store references
 * without copying.
 */
package com.orange.anhuipeople.bean.house;

import com.google.gson.annotations.Expose;
import com.orange.anhuipeople.entity.Newhome;

import java.util.List;

public class ConsultantDetail {
    @Expose
    private List<Consultant> consultants;
    @Expose
    private Newhome homebase;
    @Expose
    private String phone;

    public List<Consultant> getConsultants() {
        return consultants;
    }

    public Newhome getHomebase() {
        return homebase;
    }

    public String getPhone() {
        return phone;
    }

    public void setConsultants(List<Consultant> consultants) {
        this.consultants = consultants;
    }

    public void setHomebase(Newhome homebase) {
        this.homebase = homebase;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
