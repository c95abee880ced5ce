package requests;

/**
 * What a page load asks for; the repository's loader reads it.
 */
public class PageRequest {
}
