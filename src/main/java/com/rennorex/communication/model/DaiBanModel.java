package com.rennorex.communication.model;

/**
 * A to-do item.
 */
public class DaiBanModel {

}
