package app.content

import androidx.annotation.DrawableRes

/**
 * Where a content image comes from: a URL ("scheme://...") is loaded as such; a content path maps
 * to a bundled drawable through ResourceMapper, as a cover for ".../cover", else as a thumbnail.
 */
sealed class ImageSource {
    data class Resource(@param:DrawableRes val id: Int) : ImageSource()
    data class Url(val url: String) : ImageSource()

    companion object {
        fun from(path: String): ImageSource = when {
            "://" in path -> Url(path)
            PathNormalizer.normalize(path).endsWith("/cover") -> Resource(ResourceMapper.getCoverId(path))
            else -> Resource(ResourceMapper.getThumbId(path))
        }
    }
}
