/*
 * Plain data record of a video container. ContainerListAdapater shows its title and imageURL, and
 * passes containerID and title on to VideoListActivity, which reads videos/<containerID>.
 */
package com.caldador.ebc.Model;

public class Container {
    private String containerID, title, description, imageURL, type;

    public String getContainerID() {
        return containerID;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
