/*
 * Declares no fields or methods, so every instance carries no data.
 */
package com.mf.yunniu.grid.bean.grid.car;

public class AddCarBean {
}
