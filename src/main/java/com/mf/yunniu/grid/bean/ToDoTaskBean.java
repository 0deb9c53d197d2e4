/*
 * Declares an empty class with no fields or methods.
 */
package com.mf.yunniu.grid.bean;

public class ToDoTaskBean {
}
