/*
 * Empty class with no fields or methods, so instances carry only Object's behaviour.
 */
package com.orange.anhuipeople.entity;

public class Entity {
}
