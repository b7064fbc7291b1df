package food.recipes.grid

/**
 * Contenu composable partagé pour l'état d'erreur de la grille.
 */
object EmptyErrorComposables {

    /**
     * Exposes the single EmptyErrorContent object so every caller shares one instance.
     */
    val emptyErrorContent: EmptyErrorContent = EmptyErrorContent
}
