//! Offline routing requests and results, and navigation map styles. Not written yet: each function
//! fails with a `NavCoreError` until its issue writes it.
#![allow(unused_variables)]

use crate::callbacks::LocalRouter;
use crate::types::{AdrProfile, CostingModel, NavCoreError, Result, RoutePoint, RouteResult};

fn not_written<T>(what: &str) -> Result<T> {
    Err(NavCoreError::Routing(format!("{what} is not written yet")))
}

pub fn build_offline_route_request(locations: Vec<RoutePoint>, costing: CostingModel, adr: Option<AdrProfile>) -> Result<String> {
    not_written("build_offline_route_request")
}

pub fn route_offline(router: &LocalRouter, locations: Vec<RoutePoint>, costing: CostingModel, adr: Option<AdrProfile>) -> Result<RouteResult> {
    not_written("route_offline")
}

pub fn parse_route_result(response_json: String) -> Result<RouteResult> {
    not_written("parse_route_result")
}

pub fn style_for_navigation(style_json: String, keep_buildings_3d: bool) -> Result<String> {
    not_written("style_for_navigation")
}

pub fn style_with_buildings_3d(style_json: String, enabled: bool) -> Result<String> {
    not_written("style_with_buildings_3d")
}
