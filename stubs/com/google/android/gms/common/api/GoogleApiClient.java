/*
 * Stand-in for Google Play services' GoogleApiClient (a sign-in service that these machines
 * lack): the signed-in player's connection, which the game only hands on to Games' calls.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
