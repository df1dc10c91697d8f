package com.rs.dhb.location;

/** The location provider handed to the IM UI kit. */
public class LocationProvider implements com.netease.nim.uikit.api.model.location.LocationProvider {
}
