/*
 * Empty marker interface that declares no members for implementers to supply.
 */
package com.app.rehlat.eprofile.utils

interface FragmentActionListener
