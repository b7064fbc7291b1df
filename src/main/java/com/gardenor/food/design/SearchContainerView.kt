package com.gardenor.food.design

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.databinding.InverseBindingListener
import com.enki.Enki750g.R

/**
 * Search bar: a search icon, the query field and a button that clears the query. The query is
 * bound both ways (setQuery / getQueryString with the inverse binding listener).
 */
class SearchContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Told when the clear button empties the search. */
    fun interface SearchContainerActionHolder {
        fun onClearSearch()
    }

    /** Told when the keyboard's search action is pressed; true when it started a search. */
    fun interface SearchContainerEditorHolder {
        fun onStartSearch(): Boolean
    }

    fun interface SearchContainerFocusHolder {
        fun onFocusChange(hasFocus: Boolean)
    }

    val searchInput: EditText = EditText(context)
    private val clearButton = ImageButton(context)
    private var onClearSearch: SearchContainerActionHolder? = null
    private var onStartSearch: SearchContainerEditorHolder? = null
    private var onFocusChange: SearchContainerFocusHolder? = null
    private var queryListener: InverseBindingListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_search) })
        searchInput.apply {
            id = R.id.search_input
            isSingleLine = true
            hint = context.getString(R.string.search_hint)
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { _, actionId, _ ->
                actionId == EditorInfo.IME_ACTION_SEARCH && onStartSearch?.onStartSearch() == true
            }
            setOnFocusChangeListener { _, hasFocus -> onFocusChange?.onFocusChange(hasFocus) }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    clearButton.isVisible = !s.isNullOrEmpty()
                    queryListener?.onChange()
                }
            })
        }
        addView(searchInput, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        clearButton.apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            contentDescription = context.getString(R.string.search_clear)
            isVisible = false
            setOnClickListener {
                searchInput.text = null
                onClearSearch?.onClearSearch()
            }
        }
        addView(clearButton)
    }

    fun getQueryString(): String = searchInput.text.toString()

    /**
     * Replaces the text only when it differs, so the cursor stays where the user typed.
     */
    fun setQuery(query: String?) {
        if (getQueryString() != query.orEmpty()) {
            searchInput.setText(query)
            searchInput.setSelection(searchInput.length())
        }
    }

    fun setQueryInverseBindingListener(listener: InverseBindingListener?) {
        queryListener = listener
    }

    fun setOnClearSearch(listener: SearchContainerActionHolder?) {
        onClearSearch = listener
    }

    fun setOnStartSearch(listener: SearchContainerEditorHolder?) {
        onStartSearch = listener
    }

    fun setOnFocusChange(listener: SearchContainerFocusHolder?) {
        onFocusChange = listener
    }

    /** Shows the search bar. */
    fun open() {
        isVisible = true
    }

    /** Puts the cursor in the query field and shows the keyboard. */
    fun requestSearchFocus() {
        if (searchInput.requestFocus()) {
            context.getSystemService(InputMethodManager::class.java)
                ?.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
