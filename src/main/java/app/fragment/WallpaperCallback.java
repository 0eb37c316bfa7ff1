/*
 * Retrofit callback for a CategoryFragment's category list request. Each outcome first dismisses
 * the fragment's progress dialog. A response with a body hands the categories to the fragment and
 * then sets up its category RecyclerView, while a response without a body falls back to the
 * no-internet layout with the list hidden.
 */
package app.fragment;

import android.view.View;

import app.model.CategoryItem;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class WallpaperCallback implements Callback<ArrayList<CategoryItem>> {

    final CategoryFragment fragment;

    WallpaperCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ArrayList<CategoryItem>> call, Response<ArrayList<CategoryItem>> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        CategoryFragment.getProgressDialog(this.fragment).dismiss();
        // Retrofit leaves body() null for non-2xx responses, so server errors take the same path
        // as a missing connection.
        if (response.body() != null) {
            CategoryFragment categoryFragment = fragment;
            ArrayList<CategoryItem> categories = response.body();
            if (categories == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The list is stored on the fragment before the RecyclerView setup call runs.
            CategoryFragment.setCategories(categoryFragment, categories);
            CategoryFragment.setupRecyclerViewFrom(fragment);
        } else {
            fragment.getNoInternetLayout().setVisibility(View.VISIBLE);
            fragment.getRvCategory().setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<ArrayList<CategoryItem>> call, Throwable t) {
        // A failure closes the dialog and shows the no-internet layout with its retry.
        CategoryFragment.getProgressDialog(fragment).dismiss();
        fragment.getNoInternetLayout().setVisibility(View.VISIBLE);
        fragment.getRvCategory().setVisibility(View.GONE);
    }
}
