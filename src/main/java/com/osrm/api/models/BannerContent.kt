package com.osrm.api.models

import com.squareup.moshi.Json

/**
 * 
 * @param text The banner text.
 * @param type  * turn: the banner instruction for the RouteStep.  * off-ramp: an off-ramp variation of the banner text.  Must only exist if the step contains a sub-step of type off-ramp.  * roundabout: a roundabout variation of the banner text.  Must only exist if the step contains a roundabout_turn in intersections[0].turn data.  * lane: a lane variation of the banner text.  Must only exist if the step contains data for intersections[0].lanes and one or more lanes are selected.
 * @param modifier The text for a `direction modifier`, where `modifier` is one of the following: `uturn`, `sharp right`, `right`, `slight right`, `straight`, `slight left`, `left`, `sharp left` If the type is `lane` and `modifier` is `straight` there will be an array of bannerComponent objects that represent each lane.
 */


data class BannerContent (
    /* The banner text. */
    @Json(name = "text")
val text: String,
    /*  * turn: the banner instruction for the RouteStep.  * off-ramp: an off-ramp variation of the banner text.  Must only exist if the step contains a sub-step of type off-ramp.  * roundabout: a roundabout variation of the banner text.  Must only exist if the step contains a roundabout_turn in intersections[0].turn data.  * lane: a lane variation of the banner text.  Must only exist if the step contains data for intersections[0].lanes and one or more lanes are selected. */
    @Json(name = "type")
val type: String? = null,
    /* The text for a `direction modifier`, where `modifier` is one of the following: `uturn`, `sharp right`, `right`, `slight right`, `straight`, `slight left`, `left`, `sharp left` If the type is `lane` and `modifier` is `straight` there will be an array of bannerComponent objects that represent each lane. */
    @Json(name = "modifier")
val modifier: String? = null,
    @Json(name = "components")
val components: List<BannerContentComponentsInner>? = null
)
