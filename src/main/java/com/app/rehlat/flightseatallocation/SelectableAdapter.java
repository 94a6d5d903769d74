package com.app.rehlat.flightseatallocation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the seat-map adapter; the seats themselves carry whether they are selected.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
