package com.osrm.api.models

import com.squareup.moshi.Json

/**
 * 
 * @param text The text for the lane indication
 * @param type The type of component.    Can be `text`, `delimiter`, `image`, `lane`.  * text:all components with a type of text will have text set. Any component with a type of text will not have active or active_direction properties. * delimiter:any component with a type of delimiter will have this text. Any component with a type of delimiter will not active or active_direction properties. * image:all compoents with a type of image will not have a text property. This type is not used in OSRM yet. * lane:This represents a lane, active lanes are determined by the active_direction property.
 */


data class BannerContentComponentsInner (
    /* The text for the lane indication */
    @Json(name = "text")
val text: String? = null,
    /* The type of component.    Can be `text`, `delimiter`, `image`, `lane`.  * text:all components with a type of text will have text set. Any component with a type of text will not have active or active_direction properties. * delimiter:any component with a type of delimiter will have this text. Any component with a type of delimiter will not active or active_direction properties. * image:all compoents with a type of image will not have a text property. This type is not used in OSRM yet. * lane:This represents a lane, active lanes are determined by the active_direction property. */
    @Json(name = "type")
val type: String? = null
)
