/*
 * Holds an event name and begin and end time strings as private fields with no accessors, so only
 * code that reads fields by reflection can get or set them.
 */
package com.solrotia.market.model;

public class SpikeSpecialBean {

    /**
     * begin_time : 2015-07-01 00:00:00
     * end_time : 2015-09-30 00:00:00
     * event_name : 5号样品
     */
    private String begin_time;
    private String end_time;
    private String event_name;

}
