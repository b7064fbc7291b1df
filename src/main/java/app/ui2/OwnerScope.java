/*
 * Owner of a LayoutNode tree. Nodes report lifecycle events (registered, added, removed, attached,
 * detached, changed, invalidated, positioned), and the owner schedules layout (pending flag,
 * layout requests, forced remeasure, next-frame tasks). It converts positions, creates graphics
 * layers and hands out shared services such as density, layout direction, focus, input mode, text
 * input, autofill, clipboard, fonts, haptics and pointer icons. DEFAULT_VALUE is a computed
 * constant read elsewhere to trigger this interface's initialization.
 */
package app.ui2;

import androidx.compose.ui.platform.b4_2;
import androidx.compose.ui.platform.i1_2;
import androidx.compose.ui.platform.i4_2;
import androidx.compose.ui.platform.i_2;
import androidx.compose.ui.platform.o3_2;
import app.compat.Autofill;
import app.compat.AutofillTree;
import app.focus.FocusManager;
import core.Unit;
import font.FontFamily;
import font.FontLoader;
import functions.Function0;
import functions.Function1;
import haptic.HapticFeedback;
import holder2.ModifierLocalManager;
import input.InputModeManager;
import pointer.PointerIconService;
import text.TextInputService;
import unit.Density;
import unit.LayoutDirection;

public interface OwnerScope{

    /**
     * Returns 0; the only source of DEFAULT_VALUE.
     */
    public static int defaultValue() {
        return 0;
    }

	public boolean requestFocus();

	public void registerNode(LayoutNode node);

	public long calculateLocalPosition(long globalPosition);
	public void setLayoutPending(boolean pending);
	public void runOnNextFrame(Function0<Unit> r);
	public void forceRemeasure();
	/**
	 * Returns a layer that draws through the given context and block.
	 */
	public GraphicsLayerImpl createLayer(DrawContext drawContext, Function1 drawBlock);
	public void onNodeAdded(LayoutNode node);
	public void onRequestLayout();
	public void onNodeRemoved(LayoutNode layoutNode);

	public SnapshotObserver getSnapshotObserver();
	public FontFamily.Resolver getFontFamilyResolver();
	public void onNodeChanged(LayoutNode node, boolean arg2, boolean arg3);
	public void onNodePositioned(LayoutNode node, long pos);
	public void onNodeInvalidated(LayoutNode node, boolean arg2, boolean arg3);
	public LayoutDirection getLayoutDirection();
	public void onNodeAttached(LayoutNode node);
	public void onNodeDetached(LayoutNode node);
	public void registerModifier(ModifierNode node);

	public Density getDensity();
	public long screenToLocal(long position);
	public FocusManager getFocusManager();
	public InputModeManager getInputModeManager();
	public ModifierLocalManager getModifierLocalManager();

	public TextInputService getTextInputService();
	public Autofill getAutofill();
	public i_2 getAccessibilityManager();
	public AutofillTree getAutofillTree();
	public i1_2 getClipboardManager();
	public i4_2 getWindowInfo();
	public FontLoader.Resolver getFontLoader();
	public HapticFeedback getHapticFeedBack();
	public b4_2 getViewConfiguration();
	public o3_2 getTextToolbar();

	public PointerIconService getPointerIconService();
	public boolean getShowLayoutBounds();
	public void setShowLayoutBounds(boolean showLayoutBounds);
	public AlignmentType getSharedDrawScope();



	/**
	 * Initialized by a method call, so it is not a compile-time constant: reading it runs
	 * OwnerScope's static initialization, which DefaultFlags relies on.
	 */
	public static final int DEFAULT_VALUE = defaultValue();

	/**
	 * Single callback run when drawing completes.
	 */
	public static interface DrawCallback {
		public void onDrawComplete();
	}

}
