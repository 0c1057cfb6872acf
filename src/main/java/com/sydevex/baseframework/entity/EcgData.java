/*
 * Serializable record of one ECG reading: device, id, time, message, heart-rate text and a list of
 * continuous EcgEntity samples.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EcgData implements Serializable {

    public String deviceName;
    public long id;
    public String time;
    public String msg;
    public ArrayList<EcgEntity> continuousList;
    public String ecgHr;

}
