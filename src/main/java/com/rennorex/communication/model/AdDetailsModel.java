package com.rennorex.communication.model;

/**
 * One ad of the ad list reply.
 */
public class AdDetailsModel {

}
