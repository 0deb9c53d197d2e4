/*
 * Lombok generates accessors, equals, hashCode, toString and an id-name-description-others
 * constructor.
 */
package com.mf.yunniu.grid.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ProvinceBean {

    private int id;
    private String name;
    private String description;
    private String others;
}
