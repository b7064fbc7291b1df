/*
 * Maps the player module's nine bound layouts to their data binding classes. layoutIds turns each
 * layout resource id into a local id from 1 to 9. getDataBinder checks the view's root tag against
 * that layout's expected tag and passes the binding class name to bind, which creates the binding
 * by reflection. getLayoutId works the other way, from a tag back to a layout id, and the base
 * adapters mapper is the only dependency.
 */
package com.gardenor.core.playerwrapper;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

import com.enki.Enki750g.R;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Capacity 9 fits the nine entries the static block adds; local ids start at 1 because get
     * returns 0 for a missing key.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(9);

    static {
        layoutIds.put(R.layout.choice_fragment, 1);
        layoutIds.put(R.layout.exoplayer_view, 2);
        layoutIds.put(R.layout.player_bar_view, 3);
        layoutIds.put(R.layout.player_controls, 4);
        layoutIds.put(R.layout.player_fragment, 5);
        layoutIds.put(R.layout.player_post_roll_preview, 6);
        layoutIds.put(R.layout.player_video_list, 7);
        layoutIds.put(R.layout.popup_choice, 8);
        layoutIds.put(R.layout.video_list_item, 9);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a view inflated from player_fragment gives local id 5, and with the tag
        // "layout/player_fragment_0" it is bound as app.binding2.PlayerLayoutBinding.
        int localId = layoutIds.get(layoutId);
        if (localId <= 0) {
            return null;
        }
        // The tag is checked only after the layout is known, so an unknown layout returns null
        // even for an untagged view.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localId) {
            case 1:
                if ("layout/choice_fragment_0".equals(tag)) {
                    return bind("app.binding2.PlayerChoicesBinding", component, view);
                }
                // A tag naming another layout, or with another suffix such as "_1", is rejected,
                // and the message carries the tag received.
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for choice_fragment is invalid. Received: ", tag));
            case 2:
                if ("layout/exoplayer_view_0".equals(tag)) {
                    return bind("app.binding2.ExoplayerViewBindingImpl", component, view);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for exoplayer_view is invalid. Received: ", tag));
            case 3:
                if ("layout/player_bar_view_0".equals(tag)) {
                    return bind("app.binding2.PlayerBarBinding2", component, view);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for player_bar_view is invalid. Received: ", tag));
            case 4:
                if ("layout/player_controls_0".equals(tag)) {
                    return bind("app.binding2.PlayerControlsBinding2", component, view);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for player_controls is invalid. Received: ", tag));
            case 5:
                if ("layout/player_fragment_0".equals(tag)) {
                    return bind("app.binding2.PlayerLayoutBinding", component, view);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for player_fragment is invalid. Received: ", tag));
            case 6:
                if ("layout/player_post_roll_preview_0".equals(tag)) {
                    return bind("app.binding2.PlayerControlsBinding3", component, view);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for player_post_roll_preview is invalid. Received: ", tag));
            case 7:
                if ("layout/player_video_list_0".equals(tag)) {
                    return bind("app.binding2.PlayerVideoListBindingImpl", component, view);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for player_video_list is invalid. Received: ", tag));
            case 8:
                if ("layout/popup_choice_0".equals(tag)) {
                    return bind("app.binding2.FontToggleBinding", component, view);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for popup_choice is invalid. Received: ", tag));
            case 9:
                if ("layout/video_list_item_0".equals(tag)) {
                    return bind("app.binding2.CardInfoBinding", component, view);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for video_list_item is invalid. Received: ", tag));
            default:
                return null;
        }
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Never builds a binding for an array of views: it returns null for an empty array, an
        // unknown layout or a tagged first view, and throws only for a known layout whose first
        // view has no tag.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Turns a root tag such as "layout/player_fragment_0" into the layout id, or 0 when the layout
     * is not one of this module's bound layouts.
     */
    @Override
    public int getLayoutId(String tag) {
        // For "layout/player_fragment_0" the slash is at index 6 and the last underscore at 22, so
        // the name becomes "player_fragment". A tag with no slash, or with no underscore after it
        // such as "layout/main", returns 0 before any reflection.
        if (tag == null || tag.indexOf('/') < 0 || tag.lastIndexOf('_') < tag.indexOf('/')) {
            return 0;
        }
        String name = tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'));
        try {
            // Reads the static int field of that name from R.layout; a name with no such field
            // throws NoSuchFieldException, which is caught below and gives 0.
            int layoutId = R.layout.class.getField(name).getInt(null);
            // A real layout that is not one of this module's nine still gives 0.
            return layoutIds.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * The bindings declare one variable each and take it whatever its id, so the only id with a
     * name is 0, which stands for all properties.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }

    /**
     * The player's bindings come into the build one by one, each with the classes it binds, so
     * this mapper names them instead of linking them: a layout maps to its binding as soon as that
     * class is in the build, and one whose binding is not there yet fails here with its name.
     */
    private static ViewDataBinding bind(String bindingClass, DataBindingComponent component, View view) {
        // A class that exists but does not extend ViewDataBinding fails the cast with
        // ClassCastException, which neither catch handles.
        try {
            return (ViewDataBinding) Class.forName(bindingClass)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (InvocationTargetException e) {
            // The binding's own constructor failed: rethrow what it threw.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            // A cause that is not a RuntimeException, whether a checked exception or an Error, is
            // wrapped in IllegalStateException.
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // InvocationTargetException is itself a ReflectiveOperationException, so its catch has
            // to come first. This catch then gets a missing class, a missing
            // (DataBindingComponent, View) constructor, or a class that cannot be instantiated or
            // accessed, all under the same message.
            throw new IllegalStateException(bindingClass + " is not in the build yet", e);
        }
    }
}
