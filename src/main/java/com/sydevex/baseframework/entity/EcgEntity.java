/*
 * Serializable single ECG sample pairing its data string with a date; toString prints the date
 * before ecgData.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

public class EcgEntity implements Serializable {

    public String ecgData;
    public String date;

    @Override
    public String toString() {
        return "EcgEntity{" +
                "date='" + date + '\'' +
                ", ecgData='" + ecgData + '\'' +
                '}';
    }
}
