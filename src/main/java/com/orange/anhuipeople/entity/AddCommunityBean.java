/*
 * Mutable holder for seventeen text values, among them the name, city, area and address fields,
 * moved between callers through paired getters and setters with no logic of its own. Every field
 * starts null, and each setter stores exactly what it is given, so empty strings, nulls and
 * repeated values pass through unchanged. No equals or hashCode override exists, so two beans with
 * identical values are still unequal under equals.
 */
package com.orange.anhuipeople.entity;

public class AddCommunityBean {
    /**
     * 申请小区补充
     */

        private String cname;
        private String city;
        private String area;
        private String address;
        /**
         * Held as text rather than as a date or number type, so its format is whatever the caller
         * supplies.
         */
        private String buildingera;
        private String cdesc;
        private String route;
        private String periphery;
        /**
         * btype through parking are nine field names that also appear, in the same order, on
         * Cpexpand. Here they sit in the same object as cname and the location fields.
         */
        private String btype;
        private String ptype;
        private String pdesc;
        private String companies;
        /**
         * costs, greenrate, volumerate and parking are declared as String, so no number parsing or
         * range check happens here. A value such as "abc" is stored and returned as-is.
         */
        private String costs;
        private String developers;
        private String greenrate;
        private String volumerate;
        private String parking;

        public String getCname() {
            return cname;
        }

        /**
         * Setters do no trimming or validation, and setCname(null) puts the name back to null.
         */
        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBuildingera() {
            return buildingera;
        }

        public void setBuildingera(String buildingera) {
            this.buildingera = buildingera;
        }

        public String getCdesc() {
            return cdesc;
        }

        public void setCdesc(String cdesc) {
            this.cdesc = cdesc;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public String getPeriphery() {
            return periphery;
        }

        public void setPeriphery(String periphery) {
            this.periphery = periphery;
        }

        public String getBtype() {
            return btype;
        }

        public void setBtype(String btype) {
            this.btype = btype;
        }

        public String getPtype() {
            return ptype;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }

        public String getPdesc() {
            return pdesc;
        }

        public void setPdesc(String pdesc) {
            this.pdesc = pdesc;
        }

        public String getCompanies() {
            return companies;
        }

        public void setCompanies(String companies) {
            this.companies = companies;
        }

        public String getCosts() {
            return costs;
        }

        public void setCosts(String costs) {
            this.costs = costs;
        }

        public String getDevelopers() {
            return developers;
        }

        public void setDevelopers(String developers) {
            this.developers = developers;
        }

        public String getGreenrate() {
            return greenrate;
        }

        public void setGreenrate(String greenrate) {
            this.greenrate = greenrate;
        }

        public String getVolumerate() {
            return volumerate;
        }

        public void setVolumerate(String volumerate) {
            this.volumerate = volumerate;
        }

        public String getParking() {
            return parking;
        }

        public void setParking(String parking) {
            this.parking = parking;
        }
    }
