package com.app.rehlat.common.dto;

/**
 * A country of the list the Application holds; nothing reads its fields.
 */
public class CountryBean {
}
