/*
 * Groups a first-level node with its second-level entries so that one list item can carry both.
 * The fields are package-private, so classes in the model package can still reassign them
 * directly.
 */
package com.galvivex.xiaomei.model;

import java.util.List;

/**
 * Pairs one GetNodeModel with its list of GetSecondNodeModel. Both are set only by the constructor
 * and have no setters.
 */
public class SelectNodeModel {
    GetNodeModel getNodeModel;
    List<GetSecondNodeModel> getSecondNodeModels;
    
    public GetNodeModel getGetNodeModel() {
        return getNodeModel;
    }
    
    public List<GetSecondNodeModel> getGetSecondNodeModels() {
        return getSecondNodeModels;
    }
    
    public SelectNodeModel(GetNodeModel getNodeModel, List<GetSecondNodeModel> getSecondNodeModels) {
        this.getNodeModel = getNodeModel;
        this.getSecondNodeModels = getSecondNodeModels;
    }
}
