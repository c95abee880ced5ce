/*
 * Binds one page request and, when invoked, passes it to the repository's loader.
 */
package app.pages

import requests.PageRequest

class PageLoadLambda(
    private val repository: PageRepository,
    private val request: PageRequest
) {
    suspend operator fun invoke(): Any? {
        return repository.loader.load(request)
    }

}
