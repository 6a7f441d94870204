package com.milevio.garlera.model.wiki;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * MediaWiki action API of Wikipedia (base URL https://[lang.]wikipedia.org/) and of Wikimedia
 * Commons (base URL https://commons.wikimedia.org/).
 */
public interface WikipediaService {

    /**
     * Intro text, page image, Commons links and language links of one article.
     */
    @GET("w/api.php?action=query&format=json&formatversion=2&redirects=1"
            + "&prop=extracts%7Cpageimages%7Ciwlinks%7Clanglinks&exintro=1&explaintext=1"
            + "&piprop=thumbnail%7Coriginal%7Cname&pithumbsize=320"
            + "&iwprefix=commons&iwlimit=max&llprop=autonym&lllimit=max")
    Call<Response> getPageExtract(@retrofit2.http.Query("titles") String title);

    /**
     * Files of a Commons category, as page ids and titles.
     */
    @GET("w/api.php?action=query&format=json&formatversion=2&list=categorymembers"
            + "&cmtype=file&cmlimit=max")
    Call<Response> getCommonsImagesIds(@retrofit2.http.Query("cmtitle") String categoryTitle);

    /**
     * Thumbnail, original and file name of Commons file pages; ids joined with "|".
     */
    @GET("w/api.php?action=query&format=json&prop=pageimages"
            + "&piprop=thumbnail%7Coriginal%7Cname&pithumbsize=320")
    Call<MultiplePagesResponse> getCommonsImagesProperties(@retrofit2.http.Query("pageids") String pageIds);
}
