<?xml version="1.0" encoding="UTF-8"?>
<helpset version="2.0">
  <title>Example Help</title>
  <maps>
    <homeID>example_button</homeID>
    <mapref location="map.jhm"/>
  </maps>
</helpset>
