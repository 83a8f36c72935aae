//! Place search within one installed territory (made by `TerritoryManager::open_search`). Not
//! written yet.
#![allow(unused_variables)]

use crate::types::{Place, Result, RoutePoint};

pub struct TerritorySearch {}

impl TerritorySearch {
    pub fn reverse(&self, lat: f64, lon: f64, limit: u32) -> Result<Vec<Place>> {
        unreachable!()
    }

    pub fn search(&self, query: String, near: Option<RoutePoint>, limit: u32) -> Result<Vec<Place>> {
        unreachable!()
    }
}
