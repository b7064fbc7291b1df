package app.recipe.pager

import androidx.fragment.app.Fragment
import com.enki.Enki750g.R

/**
 * Page shown by the recipe pager for the progress item, while more recipes are loading.
 */
class ProgressFragment : Fragment(R.layout.fragment_progress)
