/*
 * Declares an empty class with no members or behaviour.
 */
package com.orange.view.city;

public class CityAdapter{
}
