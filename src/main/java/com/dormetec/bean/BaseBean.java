/*
 * Empty class: declares no fields, constructors or methods beyond Object's.
 */
package com.dormetec.bean;

public class BaseBean {
}
