package com.app.rehlat.flightseatallocation.pnrsave.model;

/**
 * The server's answer to saving the chosen seats on a PNR; the screens only need that it came.
 */
public class PnrSeatSaveModel {
}
