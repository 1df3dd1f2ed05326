/*
 * Declares CustomURLInfo, an empty class with no fields or methods.
 */
package com.sellelor.calendarsdk.entity;

public class CustomURLInfo {
}
