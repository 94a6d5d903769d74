package com.app.rehlat.payment.dto;

import com.app.rehlat.common.utils.ExpandableRecyclerView.models.ExpandableGroup;

import java.util.List;

/**
 * Expandable group whose children are installments and which keeps the installment details it was
 * built from.
 */
public class GetAllEppExpandGroup extends ExpandableGroup<Installment> {

    private GetAllPayInstallmentsDetailsDTO mmGetAllPayInstallmentsDetailsDTO;

    /**
     * Constructor for initialization.
     *
     * @param title Name of the group.
     * @param items List of child items.
     * @param mGetAllPayInstallmentsDetailsDTO Installment details of the group.
     */
    public GetAllEppExpandGroup(String title, List<Installment> items, GetAllPayInstallmentsDetailsDTO mGetAllPayInstallmentsDetailsDTO) {
        super(title, items);
        // Stored as given. If it is null, this group equals any other group whose details are also
        // null.
        this.mmGetAllPayInstallmentsDetailsDTO = mGetAllPayInstallmentsDetailsDTO;
    }

    /**
     * Returns the installment details of the group.
     *
     * @return Installment details.
     */
    public GetAllPayInstallmentsDetailsDTO getIconResId() {
        return this.mmGetAllPayInstallmentsDetailsDTO;
    }

    /**
     * Determines if two groups are the same. They are considered to be the same if
     * their installment details are the same instance.
     *
     * @param o Other {@link ExpandableGroup}.
     * @return {@code true} if groups have the same details instance, {@code false}, otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof GetAllEppExpandGroup) {
            GetAllEppExpandGroup item = (GetAllEppExpandGroup) o;
            // Compares by reference only. Two groups built from equal but separate detail objects
            // are not equal, and titles and items are never compared.
            return getIconResId() == item.getIconResId();
        }
        return false;
    }
}
