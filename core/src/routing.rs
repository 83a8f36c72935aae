//! Offline routing requests and results, and navigation map styles.
//!
//! Requests and answers are Valhalla's route JSON: a request names its `locations` (`lat`, `lon`),
//! a `costing` model and, for trucks, `costing_options.truck`; an answer holds a `trip` with a
//! `summary` (`length` in the trip's `units`, `time` in seconds), and `legs`, each with a `shape`
//! (polyline6) and `maneuvers`, or an error object (`error_code`, `error`).

use crate::callbacks::LocalRouter;
use crate::types::{AdrProfile, CostingModel, NavCoreError, Result, RouteManeuver, RoutePoint, RouteResult, RouteSummary};
use serde_json::{json, Map, Value};

pub fn build_offline_route_request(locations: Vec<RoutePoint>, costing: CostingModel, adr: Option<AdrProfile>) -> Result<String> {
    if locations.len() < 2 {
        return Err(NavCoreError::InvalidArgument(format!("a route needs at least two points, got {}", locations.len())));
    }
    let costing = match costing {
        CostingModel::Auto => "auto",
        CostingModel::Bicycle => "bicycle",
        CostingModel::Pedestrian => "pedestrian",
        CostingModel::Truck => "truck",
    };
    let mut request = json!({
        "locations": locations.iter().map(|p| json!({ "lat": p.lat, "lon": p.lon })).collect::<Vec<_>>(),
        "costing": costing,
        "units": "kilometers",
    });
    if let Some(adr) = adr {
        // Valhalla's truck options: meters and metric tonnes.
        let mut truck = json!({
            "height": adr.height_m, "width": adr.width_m, "length": adr.length_m,
            "weight": adr.gross_weight_t, "hazmat": adr.hazmat,
        });
        if let Some(axle_load) = adr.axle_load_t {
            truck["axle_load"] = json!(axle_load);
        }
        if let Some(axle_count) = adr.axle_count {
            truck["axle_count"] = json!(axle_count);
        }
        request["costing_options"] = json!({ "truck": truck });
    }
    Ok(request.to_string())
}

pub fn route_offline(router: &LocalRouter, locations: Vec<RoutePoint>, costing: CostingModel, adr: Option<AdrProfile>) -> Result<RouteResult> {
    let request = build_offline_route_request(locations, costing, adr)?;
    parse_route_result(router.route(&request)?)
}

/// Mean Earth radius, in metres.
pub const EARTH_RADIUS_M: f64 = 6_371_008.8;

/// Great-circle distance in metres.
pub fn distance_m(lat1: f64, lon1: f64, lat2: f64, lon2: f64) -> f64 {
    let (p1, p2) = (lat1.to_radians(), lat2.to_radians());
    let a = ((p2 - p1) / 2.0).sin().powi(2) + p1.cos() * p2.cos() * ((lon2 - lon1).to_radians() / 2.0).sin().powi(2);
    2.0 * EARTH_RADIUS_M * a.sqrt().asin()
}

/// Decodes an encoded polyline with six decimal digits (Valhalla's `shape`); a truncated tail is
/// dropped.
pub fn decode_polyline6(encoded: &str) -> Vec<RoutePoint> {
    let mut bytes = encoded.bytes();
    let mut next = || -> Option<i64> {
        let (mut value, mut shift) = (0i64, 0);
        loop {
            let chunk = (bytes.next()? as i64) - 63;
            value |= (chunk & 0x1f) << shift;
            shift += 5;
            if chunk < 0x20 {
                return Some(if value & 1 == 1 { !(value >> 1) } else { value >> 1 });
            }
        }
    };
    let (mut lat, mut lon, mut points) = (0i64, 0i64, Vec::new());
    while let (Some(dlat), Some(dlon)) = (next(), next()) {
        lat += dlat;
        lon += dlon;
        points.push(RoutePoint { lat: lat as f64 / 1e6, lon: lon as f64 / 1e6 });
    }
    points
}

fn routing_error(message: impl Into<String>) -> NavCoreError {
    NavCoreError::Routing(message.into())
}

fn number(value: &Value, key: &str) -> f64 {
    value[key].as_f64().unwrap_or(0.0)
}

fn text(value: &Value, key: &str) -> Option<String> {
    value[key].as_str().map(str::to_owned)
}

fn index(value: &Value, key: &str) -> u32 {
    value[key].as_u64().unwrap_or(0) as u32
}

/// Reads a Valhalla route answer. The legs' shapes join into one geometry (a leg starting where
/// the last one ended adds no second point there), and each maneuver's shape indexes are moved to
/// index that geometry.
pub fn parse_route_result(response_json: String) -> Result<RouteResult> {
    let response: Value = serde_json::from_str(&response_json).map_err(|e| routing_error(format!("route response is not JSON: {e}")))?;
    if let Some(message) = response["error"].as_str() {
        return Err(routing_error(message));
    }
    let trip = response.get("trip").ok_or_else(|| routing_error("route response has no trip"))?;
    let meters_per_unit = if trip["units"].as_str() == Some("miles") { 1609.344 } else { 1000.0 };
    let summary = &trip["summary"];
    let flag = |key: &str| summary[key].as_bool().unwrap_or(false);
    let summary = RouteSummary {
        distance_m: number(summary, "length") * meters_per_unit,
        duration_s: number(summary, "time"),
        has_toll: flag("has_toll"),
        has_highway: flag("has_highway"),
        has_ferry: flag("has_ferry"),
    };
    let (mut geometry, mut maneuvers) = (Vec::<RoutePoint>::new(), Vec::new());
    for leg in trip["legs"].as_array().into_iter().flatten() {
        let mut shape = decode_polyline6(leg["shape"].as_str().unwrap_or_default());
        let mut offset = geometry.len() as u32;
        if let (Some(last), Some(first)) = (geometry.last(), shape.first()) {
            if last.lat == first.lat && last.lon == first.lon {
                shape.remove(0);
                offset -= 1;
            }
        }
        geometry.extend(shape);
        for m in leg["maneuvers"].as_array().into_iter().flatten() {
            maneuvers.push(RouteManeuver {
                instruction: text(m, "instruction").unwrap_or_default(),
                maneuver_type: index(m, "type"),
                verbal_pre_transition_instruction: text(m, "verbal_pre_transition_instruction"),
                verbal_post_transition_instruction: text(m, "verbal_post_transition_instruction"),
                street_names: m["street_names"].as_array().into_iter().flatten().filter_map(|s| s.as_str().map(str::to_owned)).collect(),
                distance_m: number(m, "length") * meters_per_unit,
                duration_s: number(m, "time"),
                begin_shape_index: index(m, "begin_shape_index") + offset,
                end_shape_index: index(m, "end_shape_index") + offset,
                roundabout_exit_count: m["roundabout_exit_count"].as_u64().map(|n| n as u32),
            });
        }
    }
    let osrm_response_json = osrm_response(trip, &summary, &geometry, meters_per_unit);
    Ok(RouteResult { summary, geometry, maneuvers, valhalla_response_json: response_json, osrm_response_json })
}

/// The same route in the OSRM shape: one route (meters, seconds, polyline6 geometry), its legs,
/// and the waypoints as `[lon, lat]`.
fn osrm_response(trip: &Value, summary: &RouteSummary, geometry: &[RoutePoint], meters_per_unit: f64) -> String {
    let legs: Vec<Value> = trip["legs"].as_array().into_iter().flatten()
        .map(|leg| json!({ "distance": number(&leg["summary"], "length") * meters_per_unit, "duration": number(&leg["summary"], "time") }))
        .collect();
    let waypoints: Vec<Value> = trip["locations"].as_array().into_iter().flatten()
        .map(|l| json!({ "location": [number(l, "lon"), number(l, "lat")], "name": "" }))
        .collect();
    json!({
        "code": "Ok",
        "routes": [{ "distance": summary.distance_m, "duration": summary.duration_s, "geometry": encode_polyline6(geometry), "legs": legs }],
        "waypoints": waypoints,
    })
    .to_string()
}

fn encode_polyline6(points: &[RoutePoint]) -> String {
    let mut out = String::new();
    let (mut last_lat, mut last_lon) = (0i64, 0i64);
    for p in points {
        let (lat, lon) = ((p.lat * 1e6).round() as i64, (p.lon * 1e6).round() as i64);
        for delta in [lat - last_lat, lon - last_lon] {
            let mut v = if delta < 0 { !(delta << 1) } else { delta << 1 };
            while v >= 0x20 {
                out.push(((0x20 | (v & 0x1f)) + 63) as u8 as char);
                v >>= 5;
            }
            out.push((v + 63) as u8 as char);
        }
        (last_lat, last_lon) = (lat, lon);
    }
    out
}

pub fn style_for_navigation(style_json: String, keep_buildings_3d: bool) -> Result<String> {
    style_with_buildings_3d(style_json, keep_buildings_3d)
}

/// Shows or hides the style's 3D building layers (its `fill-extrusion` layers) through their
/// `layout.visibility`; every other layer stays as it is.
pub fn style_with_buildings_3d(style_json: String, enabled: bool) -> Result<String> {
    let mut style: Value = serde_json::from_str(&style_json).map_err(|e| NavCoreError::InvalidArgument(format!("style is not JSON: {e}")))?;
    let visibility = if enabled { "visible" } else { "none" };
    for layer in style.get_mut("layers").and_then(Value::as_array_mut).into_iter().flatten() {
        if layer["type"] == "fill-extrusion" {
            let layout = layer.as_object_mut().unwrap().entry("layout").or_insert_with(|| Value::Object(Map::new()));
            layout["visibility"] = json!(visibility);
        }
    }
    Ok(style.to_string())
}
