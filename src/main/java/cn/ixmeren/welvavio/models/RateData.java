/*
 * Carries two yearly interest rates as text, YearRate and GjjYearRate, with plain getters and
 * setters. Nothing here parses or validates them.
 */
package cn.ixmeren.welvavio.models;

public class RateData {

    private String YearRate;
    private String GjjYearRate;

    public String getYearRate() {
        return YearRate;
    }

    public void setYearRate(String time) {
        this.YearRate = time;
    }

    public String getGjjYearRate() {
        return GjjYearRate;
    }

    public void setGjjYearRate(String gjjYearRate) {
        GjjYearRate = gjjYearRate;
    }

}
