package com.zenvovel.asdk.core.msa;

/**
 * The MSA advertising ids; each is null when the device does not give it.
 */
public class MsaIds {

    /**
     * Each id stays null until its setter is called.
     */
    private String oaid;
    private String vaid;
    private String aaid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    @Override
    public String toString() {
        // A null id prints as the text "null", not as an empty string.
        return "MsaIds{oaid='" + oaid + "', vaid='" + vaid + "', aaid='" + aaid + "'}";
    }
}
