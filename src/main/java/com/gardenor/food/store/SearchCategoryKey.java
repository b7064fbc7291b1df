package com.gardenor.food.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.food.model.SearchTermsCategory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Paged request key for a category search. Equal keys denote the same page of the same query.
 */
public final class SearchCategoryKey extends PagedRequestKey {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final Parcelable.Creator<SearchCategoryKey> CREATOR = new Parcelable.Creator<SearchCategoryKey>() {
        @Override
        public SearchCategoryKey createFromParcel(Parcel parcel) {
            // Reads the category, then items per page, then page number, the same order
            // writeToParcel writes them.
            return new SearchCategoryKey(SearchTermsCategory.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readInt());
        }

        @Override
        public SearchCategoryKey[] newArray(int size) {
            return new SearchCategoryKey[size];
        }
    };
    public final SearchTermsCategory category;
    public final int itemsPerPage;
    public final int pageNumber;
    public final String requestName;

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }

    public SearchCategoryKey(SearchTermsCategory category, int itemsPerPage, int pageNumber) {
        super(category, itemsPerPage);
        this.category = category;
        this.itemsPerPage = itemsPerPage;
        this.pageNumber = pageNumber;
        // Same for every instance, so it takes no part in equals, hashCode or the parcel.
        this.requestName = "searchByCategory";
    }

    @Override
    public String getName() {
        return this.requestName;
    }

    @Override
    public int getPageNumber() {
        return this.pageNumber;
    }

    @Override
    public PagedRequestKey withPageNumber(int pageNumber) {
        // Returns a new key where only the page differs. This key is left unchanged.
        return new SearchCategoryKey(this.category, this.itemsPerPage, pageNumber);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchCategoryKey)) {
            return false;
        }
        SearchCategoryKey searchCategoryKey = (SearchCategoryKey) other;
        // requestName is left out, and the category comparison tolerates null.
        return Intrinsics.areEqual(this.category, searchCategoryKey.category) && this.itemsPerPage == searchCategoryKey.itemsPerPage && this.pageNumber == searchCategoryKey.pageNumber;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. For example, category hash 7, 20 per page and page 2
        // gives (7*31+20)*31+2 = 7349.
        return (((this.category.hashCode() * 31) + this.itemsPerPage) * 31) + this.pageNumber;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SearchCategoryKey(category=");
        stringBuilder.append(this.category);
        stringBuilder.append(", itemsPerPage=");
        stringBuilder.append(this.itemsPerPage);
        stringBuilder.append(", pageNumber=");
        stringBuilder.append(this.pageNumber);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match CREATOR: the category first, then the two ints.
        this.category.writeToParcel(out, flags);
        out.writeInt(this.itemsPerPage);
        out.writeInt(this.pageNumber);
    }
}
