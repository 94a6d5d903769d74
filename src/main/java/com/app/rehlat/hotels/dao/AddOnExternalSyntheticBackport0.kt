/*
 * Declares an empty final class with no members or behavior.
 */
package com.app.rehlat.hotels.dao

public final class `AddOn$$ExternalSyntheticBackport0` {
}
