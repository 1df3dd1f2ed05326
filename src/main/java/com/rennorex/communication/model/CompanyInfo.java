/*
 * Holds one company's id, name, English name and a set of integer time values, each behind a plain
 * getter and setter that store and return the value unchanged. No method reads one field to work
 * out another, so callers compare the stored integers themselves.
 */
package com.rennorex.communication.model;

public class CompanyInfo {
    /**
     * Private fields start at 0 or an empty string, so an instance that was built but never filled
     * reads as company 0 with empty names, not null. A getter returns null only after its setter
     * was handed null.
     */
    private int companyid = 0;
    private String name = "";
    private int eupdatetime = 0;
    private int dupdatetime = 0;
    private int uupdatetme = 0;
    private int duupdatetime = 0;
    private int contacttime = 0;
    private int albumtime = 0;
    private int infotime = 0;
    private int companytime = 0;
    private int eranktime = 0;
    private int positiontime = 0;
    private int regiontime = 0;
    private String name_en = "";
    /**
     * Public and with no accessor, unlike every other field here; callers read and write it
     * directly. It has no initializer, so as an int it starts at 0.
     */
    public int dupdatetime_server;

    public void setcompanyid(int companyid) {
        this.companyid = companyid;
    }

    public int getcompanyid() {
        return this.companyid;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getname() {
        return this.name;
    }

    public void seteupdatetime(int eupdatetime) {
        this.eupdatetime = eupdatetime;
    }

    public int geteupdatetime() {
        return this.eupdatetime;
    }

    public void setdupdatetime(int dupdatetime){
        this.dupdatetime = dupdatetime;
    }

    public int getdupdatetime(){
        return this.dupdatetime;
    }

    /**
     * The accessor names follow the field name uupdatetme exactly, unlike the neighbouring
     * dupdatetime and duupdatetime pairs, so callers must use this spelling.
     */
    public void setuupdatetme(int uupdatetme){
        this.uupdatetme = uupdatetme;
    }

    public int getuupdatetme(){
        return this.uupdatetme;
    }

    public void setduupdatetime(int duupdatetime){
        this.duupdatetime = duupdatetime;
    }

    public int getduupdatetime(){
        return this.duupdatetime;
    }

    public void setcontacttime(int contacttime){
        this.contacttime = contacttime;
    }

    public int getcontacttime(){
        return this.contacttime;
    }

    public void setalbumtime(int albumtime){
        this.albumtime = albumtime;
    }

    public int getalbumtime(){
        return this.albumtime;
    }

    public void setinfotime(int infotime){
        this.infotime = infotime;
    }

    public int getinfotime(){
        return this.infotime;
    }

    public void setcompanytime(int companytime){
        this.companytime = companytime;
    }

    public int getcompanytime(){
        return this.companytime;
    }

    public void seteranktime(int eranktime){
        this.eranktime = eranktime;
    }

    public int geteranktime(){
        return this.eranktime;
    }

    public void setpositiontime(int positiontime){
        this.positiontime = positiontime;
    }

    public int getpositiontime(){
        return this.positiontime;
    }

    public void setregiontime(int regiontime){
        this.regiontime = regiontime;
    }

    public int getregiontime(){
        return this.regiontime;
    }

    /**
     * Stores null as is if given it, replacing the empty-string default, and getname_en then
     * returns that null.
     */
    public void setname_en(String name_en){
        this.name_en = name_en;
    }

    public String getname_en(){
        return this.name_en;
    }

}
