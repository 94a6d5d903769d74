package com.app.rehlat.pricealerts.dto;

/**
 * One leg of a price alert's route; the alert view makes one but reads nothing from it.
 */
public class Segment {
}
