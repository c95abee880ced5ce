package app.pages

import requests.PageRequest

/**
 * Loads pages through its loader.
 */
class PageRepository(@JvmField val loader: PageLoader)

interface PageLoader {
    suspend fun load(request: PageRequest): Any?
}
